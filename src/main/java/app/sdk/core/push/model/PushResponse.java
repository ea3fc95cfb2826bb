package app.sdk.core.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * A push as the push server sends it. category: 1, 4, 6 a notification; 2 a shortcut; 3, 5, 7
 * both. Action and shortcut types: 0 web page, 1 market, 2 SMS, 3 call.
 */
public class PushResponse {
    /**
     * Says whether to show a notification, a shortcut or both; the values are in the class
     * comment.
     */
    @SerializedName("category")
    private int category;

    @SerializedName("title")
    private String title;

    /**
     * SmartNotification passes this to NotificationCompat.setPriority, whose values run from -2 to
     * 2.
     */
    @SerializedName("priority")
    private int priority;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("smallIconUrl")
    private String smallIconUrl;

    @SerializedName("largeIconUrl")
    private String largeIconUrl;

    @SerializedName("notificationClickUrl")
    private String notificationClickUrl;

    /**
     * A null name means no first button.
     */
    @SerializedName("firstActionName")
    private String firstActionName;

    /**
     * 0 web page (firstWebUrl), 1 market (data is the package), 2 SMS (data "number#%#text"), 3
     * call (data is the number). A missing field decodes as 0, the web page.
     */
    @SerializedName("firstActionType")
    private int firstActionType;

    @SerializedName("firstActionData")
    private String firstActionData;

    @SerializedName("secondActionData")
    private String secondActionData;

    @SerializedName("secondActionName")
    private String secondActionName;

    @SerializedName("secondActionType")
    private int secondActionType;

    /**
     * Also the notification's content text; when present it is shown in BigTextStyle.
     */
    @SerializedName("bigText")
    private String bigText;

    @SerializedName("shortcutText")
    private String shortcutText;

    @SerializedName("shortcutIconUrl")
    private String shortcutIconUrl;

    /**
     * The same numbers as the action types. Market takes shortcutClickUrl as the full link; SMS
     * and call use smsNumber and callNumber.
     */
    @SerializedName("shortcutType")
    private int shortcutType;

    @SerializedName("shortcutClickUrl")
    private String shortcutClickUrl;

    @SerializedName("firstWebUrl")
    private String firstWebUrl;

    @SerializedName("secondWebUrl")
    private String secondWebUrl;

    @SerializedName("traceUrl")
    private String traceUrl;

    @SerializedName("callNumber")
    private String callNumber;

    /**
     * Used as the SMS text when the action data has none after #%#.
     */
    @SerializedName("smsBody")
    private String smsBody;

    @SerializedName("smsNumber")
    private String smsNumber;

    /**
     * Also the notification id, and times 3 the base of its pending intents' request codes.
     */
    @SerializedName("campaignId")
    private int campaignId;

    @SerializedName("advertisingId")
    private String advertisingId;

    @SerializedName("displayTimeMillis")
    private long displayTimeMillis;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setLargeIconUrl(String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }

    public String getNotificationClickUrl() {
        return notificationClickUrl;
    }

    public void setNotificationClickUrl(String notificationClickUrl) {
        this.notificationClickUrl = notificationClickUrl;
    }

    public String getFirstActionName() {
        return firstActionName;
    }

    public void setFirstActionName(String firstActionName) {
        this.firstActionName = firstActionName;
    }

    public int getFirstActionType() {
        return firstActionType;
    }

    public void setFirstActionType(int firstActionType) {
        this.firstActionType = firstActionType;
    }

    public String getFirstActionData() {
        return firstActionData;
    }

    public void setFirstActionData(String firstActionData) {
        this.firstActionData = firstActionData;
    }

    public String getSecondActionData() {
        return secondActionData;
    }

    public void setSecondActionData(String secondActionData) {
        this.secondActionData = secondActionData;
    }

    public String getSecondActionName() {
        return secondActionName;
    }

    public void setSecondActionName(String secondActionName) {
        this.secondActionName = secondActionName;
    }

    public int getSecondActionType() {
        return secondActionType;
    }

    public void setSecondActionType(int secondActionType) {
        this.secondActionType = secondActionType;
    }

    public String getBigText() {
        return bigText;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public String getShortcutText() {
        return shortcutText;
    }

    public void setShortcutText(String shortcutText) {
        this.shortcutText = shortcutText;
    }

    public void setShortcutIconUrl(String shortcutIconUrl) {
        this.shortcutIconUrl = shortcutIconUrl;
    }

    public int getShortcutType() {
        return shortcutType;
    }

    public void setShortcutType(int shortcutType) {
        this.shortcutType = shortcutType;
    }

    public String getShortcutClickUrl() {
        return shortcutClickUrl;
    }

    public void setShortcutClickUrl(String shortcutClickUrl) {
        this.shortcutClickUrl = shortcutClickUrl;
    }

    public String getFirstWebUrl() {
        return firstWebUrl;
    }

    public void setFirstWebUrl(String firstWebUrl) {
        this.firstWebUrl = firstWebUrl;
    }

    public String getSecondWebUrl() {
        return secondWebUrl;
    }

    public void setSecondWebUrl(String secondWebUrl) {
        this.secondWebUrl = secondWebUrl;
    }

    public void setTraceUrl(String traceUrl) {
        this.traceUrl = traceUrl;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setDisplayTimeMillis(long displayTimeMillis) {
        this.displayTimeMillis = displayTimeMillis;
    }

    @Override
    public String toString() {
        // Only the id, category and title, so logging a push leaves out its URLs and numbers.
        return "PushResponse{campaignId=" + campaignId + ", category=" + category + ", title=" + title + "}";
    }
}
