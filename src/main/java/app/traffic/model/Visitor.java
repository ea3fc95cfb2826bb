/*
 * Immutable pair of visitor id and visit id, built through the nested VisitorBuilder's chained
 * setters. Builder fields left unset become null, and DeviceIdentifiers reads both values through
 * the getters.
 */
package app.traffic.model;

public class Visitor {
    public final String visitorId;
    public final String visitId;

    public Visitor(VisitorBuilder builder) {
        this.visitorId = builder.visitorId;
        this.visitId = builder.visitId;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public static class VisitorBuilder {
        public String visitorId;
        public String visitId;

        public VisitorBuilder setVisitorId(String visitorId) {
            this.visitorId = visitorId;
            return this;
        }

        public VisitorBuilder setVisitId(String visitId) {
            this.visitId = visitId;
            return this;
        }

        /**
         * Each call creates a new Visitor from the builder's current values, so one builder can
         * produce several.
         */
        public Visitor build() {
            return new Visitor(this);
        }
    }
}
