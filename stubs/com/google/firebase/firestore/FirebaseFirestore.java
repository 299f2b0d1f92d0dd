// Small working replacement of the Firestore client (not served here): each collection is a JSON file
// <name>.json, mapping each document id to its fields, in the folder that the system property
// firestore.dir names.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        // A new object each call, unlike Firestore's single instance.
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(name);
    }
}
