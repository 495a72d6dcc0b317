package app.router.polyline;

/**
 * Key of the provider that marks the labels routes may cross freely.
 */
class LabelKeys {
    static final Object IGNORE_KEY = "LabelKeys.IGNORE_KEY";
}
