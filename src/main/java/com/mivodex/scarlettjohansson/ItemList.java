package com.mivodex.scarlettjohansson;

/**
 * An image cell read from Firestore, with the id of its document.
 */
public class ItemList extends ImageList
{
    /**
     * The document's id, e.g. "d1" for the store entry {"d1":{...}}.
     */
    String doc_name;

    public ItemList(String image_url, String doc_name)
    {
        super(image_url);
        this.doc_name = doc_name;
    }
}
