package com.alvaza.cmwifi.main.network

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The home list's vertical layout manager. */
class FullyLinearLayoutManager(context: Context) : LinearLayoutManager(context)
