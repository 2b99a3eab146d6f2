/*
 * Small pieces of the home screen: a catalog icon chosen from its label, a status bar built from
 * the device's current network state, and a tinted advice card. None of them keeps state; the bar
 * queries ConnectivityManager each time it composes.
 */
package com.normemex.app.ui.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.material.icons.rounded.ViewList
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme

/** The icon of a catalog, from the words of its label. */
fun getCatalogIcon(label: String): ImageVector {
    // Matching is a case-insensitive substring search, and the first matching branch wins. "Anime
    // Movies" gets the anime icon, "Top Series" gets the TV icon because series is tested before
    // top, and "Desktop Picks" gets the star because it contains top.
    val name = label.lowercase()
    return when {
        "anime" in name -> Icons.Rounded.Animation
        "music" in name -> Icons.Rounded.MusicNote
        "movie" in name || "film" in name -> Icons.Rounded.Movie
        "series" in name || "show" in name || "tv" in name -> Icons.Rounded.Tv
        "trend" in name || "popular" in name -> Icons.Rounded.TrendingUp
        "top" in name || "best" in name -> Icons.Rounded.Star
        else -> Icons.Rounded.ViewList
    }
}

/**
 * The debrid link's state as far as the device knows it: whether a network is up and metered.
 * No transfer feeds it, so it shows none.
 */
@Composable
fun DebrifyTelemetryBar(modifier: Modifier = Modifier) {
    // Nothing here observes the network, so the bar shows the state as of its last recomposition
    // and does not redraw on its own when the connection changes.
    val connectivity = LocalContext.current.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
    // Online means the network advertises the internet capability; null capabilities count as
    // offline.
    val online = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    // Metered is reported only for a known network that lacks the not-metered capability, so an
    // unknown network is never shown as metered.
    val metered = capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AuraTheme.colors.surfaceLayer1, RoundedCornerShape(12.dp))
            .border(1.dp, AuraTheme.colors.borderSubtle, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        val statusColor = if (online) AuraTheme.colors.statusGreen else AuraTheme.colors.statusRed
        Icon(if (online) Icons.Rounded.Wifi else Icons.Rounded.WifiOff, contentDescription = null, tint = statusColor, modifier = Modifier.size(18.dp))
        // Offline takes precedence over metered: an offline device shows only the offline text,
        // whatever the metering.
        Text(
            text = if (!online) "DEBRID LINK OFFLINE" else if (metered) "DEBRID LINK ONLINE • METERED" else "DEBRID LINK ONLINE",
            color = statusColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            modifier = Modifier.weight(1f)
        )
        Text("No active transfers", color = AuraTheme.colors.textMuted, fontSize = 10.sp)
    }
}

@Composable
fun PlatformAdviceCard(icon: ImageVector, color: Color, title: String, description: String) {
    // One colour tints the whole card: the fill at 8 % alpha, the border at 30 % and the icon at
    // full strength, while the texts use theme colours.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color.copy(alpha = 0.08f), RoundedCornerShape(14.dp))
            .border(1.dp, color.copy(alpha = 0.3f), RoundedCornerShape(14.dp))
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The icon has no content description, so the title and description carry the meaning for
        // screen readers.
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(22.dp))
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = AuraTheme.colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(description, color = AuraTheme.colors.textSecondary, fontSize = 11.sp)
        }
    }
}
