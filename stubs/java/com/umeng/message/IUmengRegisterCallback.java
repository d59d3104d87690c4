// Stand-in for Umeng push's IUmengRegisterCallback (the served SDK does not load here): the result
// of PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
