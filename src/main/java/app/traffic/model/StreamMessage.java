/*
 * Stream traffic message with stream type, action, video and action numbers, and optional position
 * data. Title, origin and attachment id are kept only for the INIT action and stay null for every
 * other action. It is activated on construction and is not page-scoped.
 */
package app.traffic.model;

import app.traffic.message.TrafficMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class StreamMessage extends TrackedMessage implements TrafficMessage {
    @Expose
    @SerializedName("Msg_Type")
    private final String msgType = getType().name();

    @Expose
    @SerializedName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @Expose
    @SerializedName("Type")
    private final StreamType streamType;

    @Expose
    @SerializedName("Action")
    private final StreamAction streamAction;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Origin")
    private String origin;

    @Expose
    @SerializedName("Attachment_ID")
    private String attachmentId;

    /**
     * Both numbers are stored as passed; this class neither checks nor changes them.
     */
    @Expose
    @SerializedName("Video_Nr")
    private final int videoNr;

    @Expose
    @SerializedName("Action_Nr")
    private final int actionNr;

    @Expose
    @SerializedName("Stream_Data")
    private String streamData;

    public StreamMessage(StreamType streamType, StreamAction streamAction, int videoNr, int actionNr, String title, String origin, String attachmentId, PositionParam positionParam) {
        this.streamType = streamType;
        this.streamAction = streamAction;
        if (streamAction == StreamAction.INIT) {
            this.title = title;
            this.origin = origin;
            this.attachmentId = attachmentId;
        }
        this.videoNr = videoNr;
        this.actionNr = actionNr;
        // positionParam itself must be non-null. A null position inside it leaves Stream_Data
        // null, while position 30 gives Position=30.
        this.streamData = positionParam.toQueryParam();
        activate();
    }

    @Override
    public Type getType() {
        return Type.STREAM;
    }

    @Override
    public boolean isPageScoped() {
        return false;
    }
}
