package com.baidu.share;

/**
 * What the share module asks of the host while sharing: statistics events and flows, and hiding the
 * host's loading view.
 */
public interface IShareBusinessIoc {

    /**
     * Used when the host provides nothing: no statistics are kept and there is no loading view.
     */
    IShareBusinessIoc EMPTY = new IShareBusinessIoc() {
        @Override
        public void addEvent(String event) {
        }

        @Override
        public void removeLoadingView() {
        }

        @Override
        public void endFlow(String mediaType, String type, String source) {
        }

        @Override
        public boolean hasFlow() {
            return false;
        }

        @Override
        public void resetFlow() {
        }
    };

    void addEvent(String event);

    void removeLoadingView();

    void endFlow(String mediaType, String type, String source);

    boolean hasFlow();

    void resetFlow();
}
