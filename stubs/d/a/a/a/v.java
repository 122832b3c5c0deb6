// Stand-in for the billing library's fixed results (shrunk name). Response codes: 0 ok,
// -1 service disconnected, -2 feature not supported, -3 timeout, 3 billing unavailable,
// 5 developer error, 6 error.
package d.a.a.a;

public class v {
    public static final g_2 b = new g_2(-2, "Client does not support acknowledging purchases.");
    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 f = new g_2(5, "SKU type can't be empty.");
    public static final g_2 i = new g_2(5, "Invalid purchase token.");
    public static final g_2 j = new g_2(6, "An internal error occurred.");
    public static final g_2 k = new g_2(0, "");
    public static final g_2 l = new g_2(-1, "Service disconnected.");
    public static final g_2 m = new g_2(-3, "Timeout communicating with service.");
}
