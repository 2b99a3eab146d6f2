/*
 * Supplies fixed composable slot contents for a Navidrome settings panel: a header, icons, field
 * labels, button rows and a trailing spacer. Every function takes no parameters and draws static
 * content, colored through AuraTheme or fixed black and white, so the caller decides where each
 * piece goes and what it does. The RowScope and LazyItemScope extensions can only be called inside
 * those scopes, such as a Button's content lambda or a LazyColumn item.
 */
package com.normemex.app.ui.music

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

// Static composable content slots shared by the Navidrome settings panel.
object NavidromeSettingsPanelKt {

    @Composable
    fun panelHeader(

    ): Unit {
        // Stacks the title above the subtitle, centered horizontally within the column's own
        // width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "NAVIDROME CONTROL",
                color = AuraTheme.colors.auraCyanGlow,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.5.sp,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "SUBSONIC & OPENSUBSONIC SUITE",
                color = AuraTheme.colors.textSecondary,
                letterSpacing = 1.sp,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

    @Composable
    fun closeIcon(

    ): Unit {
        // The "Close" content description is what accessibility services announce for this
        // icon-only control.
        Icon(Icons.Default.Close, "Close", tint = Color.White)
    }

    @Composable
    fun testConnectionIcon(

    ): Unit {
        Icon(Icons.Default.Refresh, "Test Connection", tint = AuraTheme.colors.auraCyanGlow)
    }

    @Composable
    fun serverUrlLabel(

    ): Unit {
        Text("Server URL (e.g. https://navi.example.com)")
    }

    @Composable
    fun usernameLabel(

    ): Unit {
        Text("Username")
    }

    @Composable
    fun passwordLabel(

    ): Unit {
        Text("Password (MD5 Salt Tokenized)")
    }

    @Composable
    fun RowScope.testConnectionButtonContent(

    ): Unit {
        // A null description leaves the icon unannounced because the text beside it names the
        // action. The icon and the text both set black explicitly, overriding the containing
        // button's content color.
        Icon(Icons.Default.Speed, null, tint = Color.Black)
        Spacer(modifier = Modifier.width(8.dp))
        Text("TEST & VERIFY CONNECTION", fontWeight = FontWeight.Bold, color = Color.Black, fontSize = 12.sp)
    }

    @Composable
    fun RowScope.clearAllButtonContent(

    ): Unit {
        // This text-only content matches the 11.sp bold label of the clear-cache content, so the
        // paired buttons read alike.
        Text("CLEAR ALL", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    @Composable
    fun RowScope.clearCacheButtonContent(

    ): Unit {
        // The 16.dp icon and 4.dp gap are smaller than the 8.dp gap used by the test and
        // disconnect contents, which keeps this button compact.
        Icon(Icons.Default.DeleteSweep, null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("CLEAR CACHE", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    @Composable
    fun RowScope.disconnectButtonContent(

    ): Unit {
        // The AutoMirrored icon flips horizontally in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.ExitToApp, null, tint = Color.White)
        Spacer(modifier = Modifier.width(8.dp))
        Text("DISCONNECT NAVIDROME SERVER", fontWeight = FontWeight.Bold, color = Color.White, fontSize = 12.sp)
    }

    @Composable
    fun LazyItemScope.bottomSpacer(

    ): Unit {
        // Adds 32.dp of empty space as a list item, leaving room below the last entry when the
        // list is scrolled to its end.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
