/*
 * Shared string constants: document field names and the base URL prepended to relative image
 * paths.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

public class Keys
{
    public static final String actress="actress";
    public static final String doc_name="doc_name";
    public static final String image_url="image_url";
    public static final String WEB_HOST_URL = "http://media.example/photo_app/";
}
