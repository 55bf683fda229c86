// Stand-in for the networking library's response type (how a response body is handed to the
// listener), under the name the app's code uses. Called members only.
package b.c.b;

public enum j {
    STRING,
    JSON_OBJECT
}
