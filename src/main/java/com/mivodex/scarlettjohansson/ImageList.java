package com.mivodex.scarlettjohansson;

/**
 * An image cell of the grid: the photo's path relative to Keys.WEB_HOST_URL.
 */
public class ImageList
{
    String image_url;

    /**
     * The path is kept as given, with no null check.
     */
    public ImageList(String image_url)
    {
        this.image_url = image_url;
    }

    public String getImage_url()
    {
        return image_url;
    }
}
