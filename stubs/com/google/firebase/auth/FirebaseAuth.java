// Stand-in for FirebaseAuth: only declared in fields, never used.
package com.google.firebase.auth;

public class FirebaseAuth {
}
