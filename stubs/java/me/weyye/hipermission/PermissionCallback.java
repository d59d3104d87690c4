// Stand-in for HiPermission's PermissionCallback (not served): the outcome of checkMutiPermission.
package me.weyye.hipermission;

public interface PermissionCallback {

    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
