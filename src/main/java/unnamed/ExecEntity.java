package unnamed;

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean;

/** A resource a user acts on (sets, unlocks, pays for): its id, whether it needs VIP, and its author. */
public interface ExecEntity {
    String getExecId();

    int getExecVipFeatures();

    default AuthorBean getExecAuthorPhoto() {
        return null;
    }
}
