package app.config

import OooOoo0.oO00OO0O
import OooOoo0.oO00OOO

object ConfigValues {
    /**
     * Each lazy value is built on its first read and then reused; Kotlin's default lazy is
     * synchronized, so the build runs once even across threads.
     */
    private val lazyConfig1 = lazy { oO00OOO.OooO00o(1) }
    private val lazyConfig2 = lazy { oO00OOO.OooO00o(2) }
    private val lazyConfig4 = lazy { oO00OOO.OooO00o(4) }
    private val lazyConfig5 = lazy { oO00OOO.OooO00o(5) }
    private val lazyConfig6 = lazy { oO00OOO.OooO00o(6) }
    private val lazyConfig8 = lazy { oO00OOO.OooO00o(8) }
    private val lazyConfig10 = lazy { oO00OOO.OooO00o(10) }
    private val lazyConfig12 = lazy { oO00OOO.OooO00o(12) }
    private val lazyConfig14 = lazy { oO00OOO.OooO00o(14) }
    private val lazyConfig15 = lazy { oO00OOO.OooO00o(15) }
    private val lazyConfig16 = lazy { oO00OOO.OooO00o(16) }
    private val lazyConfig18 = lazy { oO00OOO.OooO00o(18) }
    private val lazyConfig20 = lazy { oO00OOO.OooO00o(20) }
    private val lazyConfig24 = lazy { oO00OOO.OooO00o(24) }
    private val lazyConfig28 = lazy { oO00OOO.OooO00o(28) }
    private val lazyConfig30 = lazy { oO00OOO.OooO00o(30) }
    private val lazyConfig36 = lazy { oO00OOO.OooO00o(36) }
    private val lazyConfig40 = lazy { oO00OOO.OooO00o(40) }
    private val lazyConfig50 = lazy { oO00OOO.OooO00o(50) }

    /**
     * Only levels 2, 4, 5, 6 and 10 have getters; the other lazy values can never be read from
     * outside and so are never built.
     */
    fun getLazyConfig10(): oO00OO0O {
        return lazyConfig10.value
    }

    fun getLazyConfig2(): oO00OO0O {
        return lazyConfig2.value
    }

    fun getLazyConfig4(): oO00OO0O {
        return lazyConfig4.value
    }

    fun getLazyConfig5(): oO00OO0O {
        return lazyConfig5.value
    }

    fun getLazyConfig6(): oO00OO0O {
        return lazyConfig6.value
    }
}
