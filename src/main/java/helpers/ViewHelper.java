package helpers;

/** View helper that a screen creates for its views; no screen asks anything of it yet. */
public class ViewHelper {
}
