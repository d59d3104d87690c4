/*
 * Holds a certificate with its issuing organisation, picture, hint, content and current status.
 * apply_status carries the history of applications for it, each giving a status, a time and a
 * reason. Everything is read-only and filled reflectively. Both classes are Serializable, so the
 * whole record, list included, can be put into a Bundle.
 */
package com.renritix.study.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificatesBean implements Serializable {

    private int certificate_id;
    private String certificate_name;
    private String organization_name;
    private String pic;
    private String hint;
    private String content;
    private int status;
    private ArrayList<ApplyStatusBean> apply_status;

    public int getCertificate_id() {
        return certificate_id;
    }

    public String getCertificate_name() {
        return certificate_name;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public String getPic() {
        return pic;
    }

    public String getHint() {
        return hint;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<ApplyStatusBean> getApply_status() {
        return apply_status;
    }

    /**
     * Static, so each entry carries no hidden reference to an enclosing certificate and can be
     * created on its own.
     */
    public static class ApplyStatusBean implements Serializable {
        private int status;
        private int created_time;
        private String reason;

        public int getStatus() {
            return status;
        }

        public int getCreated_time() {
            return created_time;
        }

        public String getReason() {
            return reason;
        }
    }
}
