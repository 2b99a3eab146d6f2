/*
 * Defines the app's colour set and the composition locals that carry theme values down the tree.
 * TheAuraTheme picks an accent from the palette index, builds a dark Material colour scheme from
 * it, and provides the colours, the content colour and the device type; AuraTheme reads them back
 * inside composables. Sheet style and HUD reactivity are also read through AuraTheme, but
 * TheAuraTheme provides neither, so only their defaults apply.
 */
package com.normemex.app.ui.theme

import android.content.res.Configuration
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/** The app's colours, all drawn on dark surfaces. */
@Immutable
data class AuraColors(
    val primary: Color,
    val auraCyanGlow: Color = Color(0xFF22D3EE),
    val auraCyan: Color = Color(0xFF06B6D4),
    val auraPurple: Color = Color(0xFF8B5CF6),
    val auraPurpleLight: Color = Color(0xFFC4B5FD),
    val auraMagenta: Color = Color(0xFFE879F9),
    val auraNebulaPink: Color = Color(0xFFF472B6),
    val beastPurple: Color = Color(0xFFA855F7),
    val background: Color = Color(0xFF0A0B14),
    val oledBlack: Color = Color.Black,
    val bgItem: Color = Color(0xFF14151F),
    val surfaceLayer1: Color = Color(0xFF181A26),
    val surfaceLayer2: Color = Color(0xFF232536),
    val surfaceBorder: Color = Color(0x29FFFFFF),
    val borderSubtle: Color = Color(0x1AFFFFFF),
    val fileBadgeBg: Color = Color(0xFF1A1C2A),
    val textPrimary: Color = Color(0xFFF8FAFC),
    val textSecondary: Color = Color(0xFFCBD5E1),
    val textMuted: Color = Color(0xFF94A3B8),
    val statusGreen: Color = Color(0xFF22C55E),
    val statusRed: Color = Color(0xFFEF4444),
    val statusAmber: Color = Color(0xFFF59E0B),
    val success: Color = Color(0xFF10B981),
)

/** The accent of each of the eight palettes; the palette index picks one. */
private val PaletteAccents = listOf(
    Color(0xFF8B5CF6), Color(0xFF22D3EE), Color(0xFFA855F7), Color(0xFFF472B6),
    Color(0xFF10B981), Color(0xFFF59E0B), Color(0xFF3B82F6), Color(0xFFEF4444),
)

enum class SheetBlurMode { OFF, WASHED }

/** How the stream sheet draws its rows. */
@Immutable
data class SheetStyle(
    val swipePin: Boolean = true,
    val cardOpacity: Float = 0.05f,
    val blurMode: SheetBlurMode = SheetBlurMode.WASHED,
)

/** liteVisualEffects drops shadows, shimmer and blur for weak devices (and for the safe mode). */
data class UiPerformanceConfig(val liteVisualEffects: Boolean = false)

/**
 * PHONE unless TheAuraTheme finds a television UI mode.
 */
enum class DeviceType {
    PHONE, TV;

    fun isTv(): Boolean = this == TV
}

/**
 * These are static locals, so changing a provided value recomposes everything beneath the
 * provider, which suits values set once per screen.
 */
val LocalUiPerformanceConfig = staticCompositionLocalOf { UiPerformanceConfig() }
val LocalDeviceType = staticCompositionLocalOf { DeviceType.PHONE }
/**
 * Used outside TheAuraTheme; these are the same colours that palette 0 gives.
 */
private val LocalAuraColors = staticCompositionLocalOf { AuraColors(primary = PaletteAccents[0]) }
private val LocalSheetStyle = staticCompositionLocalOf { SheetStyle() }
private val LocalHudReactive = staticCompositionLocalOf { true }

object AuraTheme {
    /**
     * The getters read composition locals, so they work only inside composition.
     */
    val colors: AuraColors
        @Composable @ReadOnlyComposable get() = LocalAuraColors.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
    val sheet: SheetStyle
        @Composable @ReadOnlyComposable get() = LocalSheetStyle.current
    val hudReactive: Boolean
        @Composable @ReadOnlyComposable get() = LocalHudReactive.current
}

@Composable
fun TheAuraTheme(palette: Int = 0, content: @Composable () -> Unit) {
    // floorMod keeps any index in range, so -1 picks the last of the eight accents and 9 picks the
    // second.
    val colors = AuraColors(primary = PaletteAccents[Math.floorMod(palette, PaletteAccents.size)])
    // The mask keeps only the UI mode type bits and drops night mode, so the check below compares
    // the device type alone.
    val uiMode = LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = colors.primary,
            background = colors.background,
            surface = colors.surfaceLayer1,
            onSurface = colors.textPrimary,
            onBackground = colors.textPrimary,
        )
    ) {
        // Setting LocalContentColor to textPrimary makes Text and Icon use it when no colour is
        // given. The device type is TV only when the UI mode type is television.
        CompositionLocalProvider(
            LocalAuraColors provides colors,
            LocalContentColor provides colors.textPrimary,
            LocalDeviceType provides if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) DeviceType.TV else DeviceType.PHONE,
            content = content,
        )
    }
}
