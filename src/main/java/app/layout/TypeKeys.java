package app.layout;

/**
 * Data provider keys of the port candidates at each edge end: a list of BundleItems per edge.
 */
public class TypeKeys {
    public static final Object SOURCE_CANDIDATE_KEY = "TypeKeys.SOURCE_CANDIDATE_KEY";
    public static final Object TARGET_CANDIDATE_KEY = "TypeKeys.TARGET_CANDIDATE_KEY";
}
