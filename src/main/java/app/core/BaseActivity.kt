package app.core

import androidx.fragment.app.FragmentActivity

/** Activity base that can host fragments (e.g. ResultFragment for activity results). */
abstract class BaseActivity : FragmentActivity()
