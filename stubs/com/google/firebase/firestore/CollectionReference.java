// Small working replacement of the Firestore client (not served here): see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Map;

public class CollectionReference {
    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    /** Reads the collection's file now; a missing or unreadable file fails the task. */
    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        // The task is complete on return, while Firestore's get is asynchronous.
        try (Reader reader = new FileReader(new File(System.getProperty("firestore.dir"), name + ".json"))) {
            Map<String, Map<String, Object>> collection = new Gson().fromJson(reader, Map.class);
            QuerySnapshot documents = new QuerySnapshot();
            for (Map.Entry<String, Map<String, Object>> document : collection.entrySet()) {
                documents.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
            }
            return Tasks.forResult(documents);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
