/*
 * Stores the user record and the UUID and UDID strings in a SharedPreferences that must be
 * assigned to prefs first. While prefs is null, reads return null and writes do nothing. The user
 * is kept as fastjson text under USER. Every write uses apply, which returns before the data
 * reaches disk.
 */
package app.security

import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.ixtania.gamesdk.entity.User

object UserPrefs {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmStatic
    fun clearUser() {
        val edit = prefs?.edit()
        edit?.remove("USER")
        edit?.apply()
    }

    @JvmStatic
    fun getUser(): User? {
        // Text that fails to parse gives null, the same result as no stored user.
        val user = prefs?.getString("USER", null)?.let { userStr ->
            try {
                JSON.toJavaObject(JSON.parseObject(userStr), User::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return user
    }

    @JvmStatic
    fun saveUser(user: User) {
        val edit = prefs?.edit()
        val json = JSON.toJSONString(user)
        edit?.putString("USER", json)
        edit?.apply()
    }

    fun saveUuid(uuid: String) {
        val edit = prefs?.edit()
        edit?.putString("UUID", uuid)
        edit?.apply()

    }

    fun saveUdid(udid: String) {
        val edit = prefs?.edit()
        edit?.putString("UDID", udid)
        edit?.apply()

    }
}
