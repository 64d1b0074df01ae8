package com.zentafen.android.networklib.model.response;

/**
 * Body of ProfileApi.getSelfAttributes: the member's chosen answers, one item per attribute.
 */
public class SelfAttributesResponse extends BaseResponse {
    private java.util.List<Item> items;

    public java.util.List<Item> getItems() {
        return items;
    }

    public static class Item {
        private int id;
        private java.util.List<Integer> answerIds;

        public int getId() {
            return id;
        }

        public java.util.List<Integer> getAnswerIds() {
            return answerIds;
        }
    }
}
