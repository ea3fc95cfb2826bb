package app.traffic.model;

import app.traffic.message.TrafficMessage;
import d.d.f.s.a_2;
import d.d.f.s.c_2;
import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class StreamMessage extends TrackedMessage implements TrafficMessage {
    @a_2
    @c_2("Msg_Type")
    private final String msgType = getType().name();

    @a_2
    @c_2("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @a_2
    @c_2("Type")
    private final StreamType streamType;

    @a_2
    @c_2("Action")
    private final StreamAction streamAction;

    @a_2
    @c_2("Title")
    private String title;

    @a_2
    @c_2("Origin")
    private String origin;

    @a_2
    @c_2("Attachment_ID")
    private String attachmentId;

    @a_2
    @c_2("Video_Nr")
    private final int videoNr;

    @a_2
    @c_2("Action_Nr")
    private final int actionNr;

    @a_2
    @c_2("Stream_Data")
    private String streamData;

    public StreamMessage(StreamType streamType, StreamAction streamAction, int videoNr, int actionNr, String title, String origin, String attachmentId, PositionParam positionParam) {
        this.streamType = streamType;
        this.streamAction = streamAction;
        // Title, origin and attachment ID are kept only for INIT actions, and are null for every
        // other action.
        if (streamAction == StreamAction.INIT) {
            this.title = title;
            this.origin = origin;
            this.attachmentId = attachmentId;
        }
        this.videoNr = videoNr;
        this.actionNr = actionNr;
        // positionParam must be non-null. A null position inside it leaves streamData null.
        this.streamData = positionParam.toQueryParam();
        // Activated so that a page view ID can be attached.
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
