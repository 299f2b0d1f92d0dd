package com.mivodex.scarlettjohansson.Constant.Constant;

import java.util.List;

/**
 * Body of the getImages answer; field names are those of the JSON that the API sends.
 */
public class Responce
{
    private String success;
    /**
     * Gson leaves this null when the answer has no data field.
     */
    private List<ImageList> data;

    public String getSuccess()
    {
        return success;
    }

    public List<ImageList> getData()
    {
        return data;
    }

    public static class ImageList
    {
        private String image_path;

        public String getImage_path()
        {
            return image_path;
        }
    }
}
