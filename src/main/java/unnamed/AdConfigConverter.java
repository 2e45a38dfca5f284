package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Turns the server's position-config answer (protobuf) into the bean the loaders use. The AdConfigResp stand-in
 *  served here carries no fields, so the bean comes back with none set. */
public class AdConfigConverter {
    public static PositionConfigBean convert(Object p0) {
        return p0 == null ? null : new PositionConfigBean();
    }
}
