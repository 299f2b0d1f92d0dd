// Small working replacement of the Firestore client (not served here): the documents of a collection.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();

    QuerySnapshot(Map<String, Map<String, Object>> collection) {
        for (Map.Entry<String, Map<String, Object>> document : collection.entrySet()) {
            documents.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
        }
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
