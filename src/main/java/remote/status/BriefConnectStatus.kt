/*
 * Three coarse remote-connection states, each holding a private remark that gives its display
 * text.
 */
package remote.status

enum class BriefConnectStatus(private val remark: String) {

    /**
     * 穿透成功
     */
    Succeeded("连接成功"),

    /**
     * 穿透中
     */
    Connecting("连接中"),

    /**
     * 未穿透
     */
    DisConnect("远控连接已断开"),

}
