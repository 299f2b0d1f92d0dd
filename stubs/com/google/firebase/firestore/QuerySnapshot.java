// Small working replacement of the Firestore client (not served here): the documents of a collection.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class QuerySnapshot extends ArrayList<QueryDocumentSnapshot> {
}
