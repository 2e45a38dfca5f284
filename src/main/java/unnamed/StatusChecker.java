package unnamed;

/**
 * 结果检查器接口。
 *
 * <p>定义一个用于判断数值状态是否成功的函数式接口。</p>
 */
public interface StatusChecker {

    /**
     * 判断给定的数值状态是否满足“成功”条件。
     *
     * @param value 需要判断的状态码或整数值
     * @return 如果该值表示成功，返回 true；否则返回 false
     */
    boolean check(int value);
}
