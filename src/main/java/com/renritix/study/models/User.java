/*
 * Keeps the signed-in student in one static cache backed by a JSON string stored under KEY in
 * Pref. getUser fills the cache from Pref on first use. saveUser replaces the cache and rewrites
 * the stored JSON, and removeUser does the same with null. The instance fields are what ICGson
 * reads from and writes to that JSON: account details, personal info, energy, and theory and
 * project scores, each as a nested class. A change made through setUser_info reaches Pref only
 * when saveUser is called afterwards.
 */
package com.renritix.study.models;

import com.renritix.study.controllers.UUStudyApplication;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.utils.Pref;

import java.io.Serializable;

/**
 * The signed-in student, kept as JSON in Pref so it survives restarts.
 */
public class User implements Serializable {

    private static final String KEY = "user.info";
    /**
     * Shared by every caller. getUser hands out this same instance, so edits to it are seen across
     * the app at once.
     */
    private static User currentUser = null;

    public static User getUser() {
        // Reads Pref only while the cache is empty. If nothing or an empty string is stored, the
        // cache stays null and the method returns null, so each later call reads Pref again until
        // a user is saved.
        if (currentUser == null) {
            String json = Pref.getString(KEY, UUStudyApplication.getContext());
            if (json != null && json.length() > 0) {
                currentUser = ICGson.getInstance().fromJson(json, User.class);
            }
        }
        return currentUser;
    }

    /**
     * Updates the cache first, then Pref. A null user clears the cache and passes null to
     * Pref.saveString.
     */
    public static void saveUser(User user) {
        currentUser = user;
        Pref.saveString(KEY, user == null ? null : ICGson.getInstance().toJson(user), UUStudyApplication.getContext());
    }

    /**
     * After this, the next getUser call goes back to Pref.
     */
    public static void removeUser() {
        saveUser(null);
    }

    private AccountBean account;
    private UserInfoBean user_info;
    private Energy energy;
    private TheoryScoreBean theory_score;
    private ProjectScoreBean project_score;

    public AccountBean getAccount() {
        return account;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public Energy getEnergy() {
        return energy;
    }

    public TheoryScoreBean getTheory_score() {
        return theory_score;
    }

    public ProjectScoreBean getProject_score() {
        return project_score;
    }

    /**
     * Changes the cached object in place. Pass it to saveUser afterwards to write the change into
     * Pref.
     */
    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * A user whose JSON had no account object counts as not logged in. Other parts may be missing
     * while this still returns true.
     */
    public boolean isLogin() {
        return account != null;
    }

    /**
     * Like every nested type in User, this class is static and Serializable, so it can be built on
     * its own and serialized along with User. A field of a non-Serializable type added to any of
     * them would break serializing a User.
     */
    public static class AccountBean implements Serializable {
        private String name;
        private String student_num;
        private String major;
        private String headtercher_name;
        private String class_name;
        private String identity;
        private int used_time;
        private int user_id;

        public String getName() {
            return name;
        }

        public String getStudent_num() {
            return student_num;
        }

        public String getMajor() {
            return major;
        }

        public String getHeadtercher_name() {
            return headtercher_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getIdentity() {
            return identity;
        }

        public int getUsed_time() {
            return used_time;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    public static class UserInfoBean implements Serializable {
        private String avatar;
        private String autograph;
        private String id_card;
        private String address;
        private String mobile;
        private String qq;
        private String email;
        private String introduce;
        private String sex;
        private int birthday;
        private BankBean bank;

        public String getAvatar() {
            return avatar;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getId_card() {
            return id_card;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getQq() {
            return qq;
        }

        public String getEmail() {
            return email;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getSex() {
            return sex;
        }

        public int getBirthday() {
            return birthday;
        }

        public BankBean getBank() {
            return bank;
        }

        public static class BankBean implements Serializable {
            private String name;
            private String bank_id;
            private String open_bank_name;
            private String remark;

            public String getName() {
                return name;
            }

            public String getBank_id() {
                return bank_id;
            }

            public String getOpen_bank_name() {
                return open_bank_name;
            }

            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * A separate type from EnergyBean. It adds point_level and has no setters.
     */
    public static class Energy implements Serializable {
        private int energy_value;
        private int point;
        private int point_level;

        public int getEnergy_value() {
            return energy_value;
        }

        public int getPoint() {
            return point;
        }

        public int getPoint_level() {
            return point_level;
        }
    }

    public static class TheoryScoreBean implements Serializable {
        private int total_score;
        private int total_time;
        private int valid_score_count;

        public int getTotal_score() {
            return total_score;
        }

        public int getTotal_time() {
            return total_time;
        }

        public int getValid_score_count() {
            return valid_score_count;
        }
    }

    /**
     * Unlike TheoryScoreBean, it has no total_time.
     */
    public static class ProjectScoreBean implements Serializable {
        private int total_score;
        private int valid_score_count;

        public int getTotal_score() {
            return total_score;
        }

        public int getValid_score_count() {
            return valid_score_count;
        }
    }
}
