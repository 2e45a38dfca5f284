package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;

import org.jetbrains.annotations.NotNull;

/**
 * 文件位置接口，用于描述符号位于文件中的位置
 */
public interface FileLocation {
    // 获取文件路径
    @NotNull
    String getFilePath();
    
    // 获取符号在文件中的位置
    @NotNull
    Position getPosition();
}
