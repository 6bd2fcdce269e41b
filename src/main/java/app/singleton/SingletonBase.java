package app.singleton;

public class SingletonBase extends app.sdk.lib.core.base.SingletonBase {
}
