// Stand-in for a constant of the Baidu location SDK that LocationActivity appends to each
// suggestion keyword. Its value is not known: empty, so the keyword stays as typed.
package com.baidu.location.e;

public class j {
    public static String s = "";
}
