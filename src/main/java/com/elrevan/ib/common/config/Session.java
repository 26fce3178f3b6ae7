/*
 * Process-wide singleton holding a branch logo, a service phone number and a boolean flag that
 * other code sets. getInstance returns an existing instance without locking and otherwise creates
 * it once under the class lock. getBranchLogo adds a scheme to a stored logo that lacks one.
 */
package com.elrevan.ib.common.config;

import android.text.TextUtils;

/**
 * Holds the agent's branch logo, branch service phone and MGA flag for the whole process.
 */
public class Session {

    private static volatile Session instance;


    private String branchLogo;
    private String branchServiceTel;
    private boolean mga;


    private Session() {}

    public static Session getInstance(){
        if(instance != null){
            return instance;
        }

        synchronized (Session.class){
            if (instance == null) {
                instance = new Session();
            }
        }

        return instance;
    }

    public boolean isMga() {
        return mga;
    }

    public void setMga(boolean mga) {
        this.mga = mga;
    }

    public String getBranchServiceTel() {
        return branchServiceTel;
    }

    public void setBranchServiceTel(String branchServiceTel) {
        this.branchServiceTel = branchServiceTel;
    }

    public String getBranchLogo() {
        if (TextUtils.isEmpty(branchLogo)||branchLogo.startsWith("http://")||branchLogo.startsWith("https://")) {
            return branchLogo;
        }
        if (TextUtils.isEmpty(branchLogo)){
            return branchLogo;
        }

        return "http://"+ branchLogo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }
}
