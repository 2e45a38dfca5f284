/*
 * Fetches pets through ContentReporter posts and hands the parsed list, or an error code, to the
 * attached PetView. loadPetList and loadMyPets differ only in route name and parameters, and both
 * go through request, which parses the response's data field as a list of PetBean. A view must be
 * attached before a response arrives, or the result is dropped. bindPet posts a pet's id and
 * ignores the answer either way.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.ContentReporter
import com.dalritro.pipi.wallpaper.pet.PetBean
import org.json.JSONObject

/**
 * 桌宠数据层：宠物库的一页宠物、用户添加过的宠物；添加宠物后把它记到用户名下（[bindPet]）。
 * 结果交给 attachView / bindView 设置的页面
 */
class PetPresenter {
    private var view: PetView? = null

    fun attachView(view: PetView): PetPresenter {
        this.view = view
        return this
    }

    fun bindView(view: PetView) = attachView(view)

    /** 宠物库的一页宠物 */
    fun loadPetList(page: Int, pageSize: Int) {
        request("requestPets", JSONObject().put("pageNo", page).put("pageSize", pageSize))
    }

    fun requestPetList(page: Int, pageSize: Int) = loadPetList(page, pageSize)

    /** 用户添加过的宠物 */
    fun loadMyPets() {
        request("requestMyPets", JSONObject())
    }

    private fun request(route: String, params: JSONObject) {
        ContentReporter().post(route, params, object : JsonCallbackHolder.JsonResponseListener {
            override fun onSuccess(json: JSONObject?) {
                // A missing json or data field becomes an empty string; if parsing yields null, an
                // empty list is passed on instead.
                val list = try {
                    GsonUtils.fromJson<ArrayList<PetBean>>(
                        json?.optString("data") ?: "", GsonUtils.getListType(PetBean::class.java)
                    ) ?: ArrayList()
                } catch (e: Exception) {
                    // Malformed data reports CODE_BAD_DATA (-2) and returns before onPetsLoaded is
                    // reached.
                    view?.showNoNet(CODE_BAD_DATA)
                    return
                }
                view?.onPetsLoaded(list)
            }

            override fun onFailure(json: JSONObject?) {
                // The server's code field is used when present; a null json or a missing code
                // gives CODE_FAILED (-1).
                view?.showNoNet(json?.optInt("code", CODE_FAILED) ?: CODE_FAILED)
            }
        })
    }

    companion object {
        private const val CODE_FAILED = -1
        private const val CODE_BAD_DATA = -2

        /** 记下用户添加了这只宠物（“我的宠物”由此而来） */
        fun bindPet(bean: PetBean) {
            ContentReporter().post("bindPet", JSONObject().put("id", bean.id), object : JsonCallbackHolder.JsonResponseListener {
                override fun onSuccess(json: JSONObject?) {}

                override fun onFailure(json: JSONObject?) {}
            })
        }
    }
}
