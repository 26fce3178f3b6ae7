/*
 * Holds the profile of one person as plain mutable state: name and IDs, branch data, level and
 * points, several status strings each paired with a reason text, contact details, and typed slots
 * for bank, identity, aptitude, guarantor and card sub-objects. Every accessor reads or writes
 * exactly one field with no checks or conversion, so values pass through unchanged, including
 * null. Fields that are never set keep Java defaults: null for strings and sub-objects, 0 for
 * level, integral and startProfessionAt, and false for isMga. No method depends on another, so the
 * setters can be called in any order.
 */
package com.elrevan.ib.model.bean;

/**
 * des：保险经纪人信息Bean
 */
public class PersonInfoBean {
    private String fullName;
    private String userId;
    private String agentCode;
    private String companyAddress;
    private String branchCode;
    /**
     * A plain long with no unit fixed by this class; it stays 0 until setStartProfessionAt is
     * called, so a stored 0 cannot be told apart from an unset value.
     */
    private long startProfessionAt;
    /**
     * level is an int code, while levelName and allLevel are separate Strings; the bean does not
     * keep them consistent, so updating one leaves the others as they were.
     */
    private int level;
    private int integral;
    /**
     * gold is a String, unlike level and integral, so any numeric use needs a parse and must
     * handle null or non-numeric text.
     */
    private String gold;
    private String allLevel;
    private String headImageUrl;
    /**
     * 是否认证
     */
    private String certification;
    /**
     * 认证失败原因
     */
    private String certReason;
    /**
     * abc是否认证
     */
    private String abcuthentication;

    /**
     * The certification, abc and sign statuses are Strings, not booleans, and the bean never reads
     * them; which values mean success, and when the matching reason field is filled, is left to
     * callers.
     */
    private String abcReason;

    /**
     * 经代资质认证
     */
    private String aptcertification;

    /**
     * 是否被签约
     */
    private String signFlag;
    /**
     * 签约失败原因
     */
    private String signReason;
    /**
     * mobile and email are stored verbatim, with no format check.
     */
    private String mobile;
    private String email;
    //当前职称编号
    private String position;
    //当前职称
    private String positionName;
    /**
     * 是否是星云用户
     */
    private String isNebula;
    /**
     * 用户权限代码
     */
    private String agentType;
    /**
     * 用户状态异常代码
     */
    private String agentStatus;
    /**
     * 用户状态异常名称
     */
    private String agentStatusName;
    /**
     * 标识当前用户是否是财富管理师，是:false;否:true
     */
    private boolean isMga;
    /**
     * 分公司LOGO
     */
    private String branchLogo;
    /**
     * 分公司服务热线
     */
    private String branchServiceTel;

    /**
     * The sub-object holders below start null and are only replaced wholesale through their
     * setters; each getter returns the stored reference itself, so changes made through it are
     * visible in this bean.
     */
    private BankInfoBean bankInfo;

    private String levelName;
    private String branchName;

    /**
     * Declares no members, so an instance carries only its type; the same holds for the other
     * nested holder classes here.
     */
    public static class BankInfoBean {
    }

    private IdentityInfoBean identityInfo;

    public static class IdentityInfoBean {
    }

    private AptitudeInfoBean aptitudeInfo;

    public static class AptitudeInfoBean {
    }

    private GuarantorInfoBean guarantorInfo;

    public static class GuarantorInfoBean {
    }

    private CardInfoBean cardInfo;

    public static class CardInfoBean {
    }

    /******************************** 星云 ***********************************/
    private String nickName;
    /**
     * nebulaTitle and nickName sit apart from the main profile fields but are read and written the
     * same way, one field per accessor.
     */
    private String nebulaTitle;

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCertification() {
        return certification;
    }

    /**
     * The accessors are named isMga and setMga, so JavaBeans-style introspection sees a boolean
     * property called mga, even though the field itself is named isMga.
     */
    public boolean isMga() {
        return isMga;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public String getBranchServiceTel() {
        return branchServiceTel;
    }

    public void setBranchServiceTel(String branchServiceTel) {
        this.branchServiceTel = branchServiceTel;
    }

    /**
     * Writes the field isMga; no this. prefix is needed because the parameter is named mga.
     */
    public void setMga(boolean mga) {
        isMga = mga;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCertReason() {
        return certReason;
    }

    public void setCertReason(String certReason) {
        this.certReason = certReason;
    }

    public String getAbcuthentication() {
        return abcuthentication;
    }

    public void setAbcuthentication(String abcuthentication) {
        this.abcuthentication = abcuthentication;
    }

    public String getAbcReason() {
        return abcReason;
    }

    public void setAbcReason(String abcReason) {
        this.abcReason = abcReason;
    }

    public String getAptcertification() {
        return aptcertification;
    }

    public void setAptcertification(String aptcertification) {
        this.aptcertification = aptcertification;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getSignReason() {
        return signReason;
    }

    public void setSignReason(String signReason) {
        this.signReason = signReason;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Returns the stored holder, or null if setBankInfo was never called, so callers must
     * null-check it before use.
     */
    public BankInfoBean getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankInfoBean bankInfo) {
        this.bankInfo = bankInfo;
    }

    public IdentityInfoBean getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityInfoBean identityInfo) {
        this.identityInfo = identityInfo;
    }

    public AptitudeInfoBean getAptitudeInfo() {
        return aptitudeInfo;
    }

    public void setAptitudeInfo(AptitudeInfoBean aptitudeInfo) {
        this.aptitudeInfo = aptitudeInfo;
    }

    public GuarantorInfoBean getGuarantorInfo() {
        return guarantorInfo;
    }

    public void setGuarantorInfo(GuarantorInfoBean guarantorInfo) {
        this.guarantorInfo = guarantorInfo;
    }

    /**
     * Returns the String flag as it is; unlike isMga it is not a boolean, so null and any text are
     * possible.
     */
    public String getIsNebula() {
        return isNebula;
    }

    public void setIsNebula(String isNebula) {
        this.isNebula = isNebula;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    /**
     * agentStatus and agentStatusName are independent fields; setting the code does not update the
     * name.
     */
    public String getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(String agentStatus) {
        this.agentStatus = agentStatus;
    }

    public String getAgentStatusName() {
        return agentStatusName;
    }

    public void setAgentStatusName(String agentStatusName) {
        this.agentStatusName = agentStatusName;
    }

    public CardInfoBean getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public long getStartProfessionAt() {
        return startProfessionAt;
    }

    public void setStartProfessionAt(long startProfessionAt) {
        this.startProfessionAt = startProfessionAt;
    }

    public String getAllLevel() {
        return allLevel;
    }

    public void setAllLevel(String allLevel) {
        this.allLevel = allLevel;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getNebulaTitle() {
        return nebulaTitle;
    }

    public void setNebulaTitle(String nebulaTitle) {
        this.nebulaTitle = nebulaTitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
