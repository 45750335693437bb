// Stand-in for the 6kwan SDK's order request.
package com.hg6kwan.mergeSdk.merge.param;

public class OrderParams {
    private int nums;
    private int money;
    private int total;
    private int uid;
    private String gameOrder;
    private String isClientPay;
    private String productID;
    private String productName;
    private String notifyUrl;
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;
    private String extension;

    public int getMoney() {
        return money;
    }

    public int getTotal() {
        return total;
    }

    public String getGameOrder() {
        return gameOrder;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public void setIsClientPay(String isClientPay) {
        this.isClientPay = isClientPay;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
