package unnamed;

/**
 * 隐私同意 / 登录检查的结果。各处用不同的方法名接收：onChecked 转交 onResult；onAccepted 为用户同意，onFailure 为检查失败
 */
public interface LoginCheckCallback {
    /** 检查结果：为 false 时无需等待用户操作 */
    default void onChecked(boolean result) {
        onResult(result);
    }

    default void onResult(boolean flag) {
    }

    default void onAccepted() {
    }

    default void onFailure() {
    }
}
