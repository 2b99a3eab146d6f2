package com.normemex.app.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector
import com.normemex.app.ui.settings.viewmodel.SettingsCategory

/** One searchable entry of the settings spotlight; a tap opens [category]. */
data class SpotlightSettingItem(
    val title: String,
    val category: SettingsCategory,
    val description: String,
    val icon: ImageVector,
    val keywords: List<String>,
)
