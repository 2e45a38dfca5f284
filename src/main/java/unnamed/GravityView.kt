package unnamed

/** 3D 重力壁纸列表页 */
interface GravityView : GravityListView
