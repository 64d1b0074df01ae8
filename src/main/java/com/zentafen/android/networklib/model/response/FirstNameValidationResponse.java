package com.zentafen.android.networklib.model.response;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class FirstNameValidationResponse extends BaseResponse {
    /** The pattern the whole (trimmed) name must match. */
    private String characterAllowedRegex;
    private Integer minLength;
    private Integer maxLength;

    public String getCharacterAllowedRegex() {
        return characterAllowedRegex;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }
}
