/*
 * Abstract base for list resource items. Subclasses supply the exec id and VIP feature value. The
 * base stores a resource type and a list ad slot type, which start as NONE and NULL until list
 * code sets them.
 */
package com.dalritro.pipi.wallpaper.base.bean;

import com.dalritro.pipi.wallpaper.base.ListDataHelper;
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean;
import java.io.Serializable;
import unnamed.ExecEntity;

/**
 * 资源条目基类：执行 id、作者、vip 属性，资源类型与列表广告位类型
 */
public abstract class BaseBean implements Serializable, ExecEntity {

    private BeanType beanType = BeanType.NONE;

    private ListDataHelper.ListAdType coverAdType = ListDataHelper.ListAdType.NULL;

    public abstract String getExecId();

    public abstract int getExecVipFeatures();

    /**
     * Subclasses that have no author keep this null default.
     */
    public AuthorBean getExecAuthorPhoto() {
        return null;
    }

    public BeanType getBeanType() {
        return beanType;
    }

    public void setBeanType(BeanType beanType) {
        this.beanType = beanType;
    }

    public ListDataHelper.ListAdType getCoverAdType() {
        return coverAdType;
    }

    public void setCoverAdType(ListDataHelper.ListAdType coverAdType) {
        this.coverAdType = coverAdType;
    }
}
