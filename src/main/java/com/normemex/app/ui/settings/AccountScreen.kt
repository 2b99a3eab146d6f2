/*
 * Renders the account screen: it shows the current profile's avatar, name, plan and ID, lets the
 * user switch among profiles or add one, and ends with done and logout actions. The view model's
 * state is collected as Compose state, so every emission recomposes the header, status rows and
 * profile tiles. Profile creation runs on local remembered flags. The add tile resets a draft name
 * and avatar and opens a full-screen create dialog, whose avatar circle opens a second dialog with
 * the picker; the picked avatar flows back into the draft, and the complete button hands name and
 * avatar to the view model. The small private composables at the end render fixed labels, icons
 * and button content.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FlightTakeoff
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import com.normemex.app.ui.components.AuraButton
import com.normemex.app.ui.components.AuraTextField
import com.normemex.app.ui.profile.AvatarStudio
import com.normemex.app.ui.settings.viewmodel.SettingsViewModel
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.repository.AvatarRepository
import org.koin.compose.viewmodel.koinViewModel

/**
 * onBack runs from the top bar's back icon and after logout; onDone runs only from the DONE
 * button. The model defaults to a Koin-provided instance, so a caller can pass its own.
 */
@Composable
fun AccountScreen(onBack: () -> Unit, onDone: () -> Unit = {}, model: SettingsViewModel = koinViewModel()) {
  // collectAsState with no initial value needs a StateFlow, so the first frame already has the
  // current state rather than a placeholder.
  val uiState by model.uiState.collectAsState()
  // A null profile means there is no current profile; the header then falls back to "GUEST USER"
  // and the ID row to "N/A", and no tile is highlighted.
  val profile = uiState.profile
  
  // These four values are held in remember, so they survive recomposition but belong to this
  // composition only; the view model never sees a draft until the complete button is pressed.
  var showCreate by remember { mutableStateOf(false) }
  var name by remember { mutableStateOf("") }
  var avatar by remember { mutableStateOf(AvatarRepository.defaultAvatar) }
  var showAvatar by remember { mutableStateOf(false) }

  // usePlatformDefaultWidth = false lets the dialog's Box fill the whole screen. Dismissing only
  // hides the dialog and keeps the draft; the add tile clears it on the next open. The complete
  // button is disabled while the name is blank, and its onClick checks again before creating.
  if (showCreate) { Dialog(onDismissRequest={showCreate=false}, DialogProperties(usePlatformDefaultWidth = false)) { Box(Modifier.fillMaxSize().background(AuraTheme.colors.background)) { Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) { Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) { IconButton({ showCreate=false }) { Icon(Icons.Default.KeyboardArrowDown, "Close", tint = Color.White) }; Text("CREATE PERSONA", color=Color.White, fontWeight = FontWeight.Black, letterSpacing = 2.sp) }; Spacer(Modifier.height(48.dp)); Box(modifier = Modifier.size(140.dp).clip(CircleShape).background(Color.White.copy(0.05f)).border(2.dp, AuraTheme.colors.auraCyanGlow, CircleShape).clickable { showAvatar = true }, contentAlignment = Alignment.Center) { AsyncImage(model = avatar, contentDescription = "New Profile Avatar", modifier = Modifier.fillMaxSize().padding(8.dp).clip(CircleShape), contentScale = ContentScale.Crop); Box(modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp).size(36.dp).background(AuraTheme.colors.auraCyanGlow, CircleShape).border(2.dp, Color.Black, CircleShape), contentAlignment = Alignment.Center) { Icon(imageVector = Icons.Default.PhotoCamera, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.Black) } }; Spacer(Modifier.height(48.dp)); AuraTextField(name, { name = it }, placeholder = { Text("Enter Profile Name") }, modifier = Modifier.width(320.dp)); Spacer(Modifier.height(48.dp)); AuraButton(onClick = { if (name.isNotBlank()) {
                                            // The name goes to the view model as typed, untrimmed,
                                            // so "  Ann " is passed with its spaces.
                                            model.createProfile(name, avatar)
                                            // Clearing the name after closing means a reopened
                                            // dialog never starts with the last created name.
                                            showCreate = false; name = ""
                                        } }, modifier = Modifier.width(320.dp).height(56.dp), color = AuraTheme.colors.auraCyanGlow, enabled = name.isNotBlank()) { Text("COMPLETE", color = Color.Black, fontWeight = FontWeight.Black) } } } } }
  // AvatarStudio starts from the current draft avatar. A pick both stores the avatar and closes
  // the picker, so one choice returns straight to the create dialog. Back or dismiss leave the
  // draft unchanged.
  if (showAvatar) { Dialog(onDismissRequest={showAvatar=false}, DialogProperties(usePlatformDefaultWidth = false)) { Box(Modifier.fillMaxSize().background(AuraTheme.colors.background)) { Column { Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) { IconButton({ showAvatar=false }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }; Text("Pick Avatar", color=Color.White, fontWeight = FontWeight.Bold) }; AvatarStudio(categories = AvatarRepository.groups, initialAvatar = avatar, onAvatarChanged = { avatar = it; showAvatar = false }) } } } }

  // The top bar has an empty title and a transparent container, so only the back icon shows over
  // the black background. The Scaffold's inner padding is applied before the screen's own 24dp.
  Scaffold(
    topBar = {
      CenterAlignedTopAppBar(
        title = {},
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) } },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent, titleContentColor = Color.White)
      )
    },
    containerColor = AuraTheme.colors.oledBlack
  ) { padding ->
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(padding)
        .padding(24.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The gradient border draws inside the 120dp box and takes no layout space, and the 4dp
      // padding leaves a ring gap, so the image is 120 − 2×4 = 112dp across.
      Box(
        modifier = Modifier
          .size(120.dp)
          .border(3.dp, Brush.linearGradient(listOf(AuraTheme.colors.auraNebulaPink, AuraTheme.colors.auraCyanGlow)), CircleShape)
          .padding(4.dp),
        contentAlignment = Alignment.TopStart
      ) {
        // Shows a remote logo when there is no current profile or its avatar is null or blank,
        // as the tiles below do.
        AsyncImage(
          model = profile?.avatar?.takeIf { it.isNotBlank() } ?: "https://v3-cinemeta.strem.io/logo.png",
          contentDescription = "Avatar",
          modifier = Modifier.fillMaxSize().clip(CircleShape).background(AuraTheme.colors.surfaceLayer2),
          contentScale = ContentScale.Crop
        )
      }
      
      Spacer(Modifier.height(16.dp))
      Text(profile?.name?.uppercase() ?: "GUEST USER", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp)
      // beastMode picks both the label and its colour, and the Membership Type row below uses the
      // same flag.
      Text(if (uiState.beastMode) "BEAST MODE ACTIVE" else "STANDARD PLAN", color = if (uiState.beastMode) AuraTheme.colors.beastPurple else AuraTheme.colors.auraPurpleLight, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
      Spacer(Modifier.height(40.dp))
      
      AccountStatusRow(Icons.Default.Star, "Membership Type", if (uiState.beastMode) "Beast Mode" else "Aura Free", AuraTheme.colors.auraNebulaPink)
      AccountStatusRow(Icons.Default.CheckCircle, "Membership Status", "Active", AuraTheme.colors.statusGreen, AuraTheme.colors.statusGreen)
      // take(8) shortens the ID: "a1b2c3d4e5f6" shows as "a1b2c3d4", and an ID of eight characters
      // or fewer shows whole.
      AccountStatusRow(Icons.Default.Person, "Account ID", profile?.id?.take(8) ?: "N/A", AuraTheme.colors.auraCyanGlow)

      Spacer(Modifier.height(32.dp))
      Text("MANAGE PROFILES", color = Color.Gray, fontSize = 16.sp, fontWeight = FontWeight.Black, modifier = Modifier.align(Alignment.Start))
      Spacer(Modifier.height(16.dp))
      
      // Each tile is 64dp wide and FlowRow wraps tiles onto new lines with 16dp between them in
      // both directions.
      FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
      ) {
        // The highlight comes from comparing IDs with the current profile in uiState. Tapping a
        // tile only calls selectProfile, and the border moves when the new state is emitted.
        uiState.profiles.forEach { p ->
          val isSelected = p.id == profile?.id
          Column(modifier = Modifier.width(64.dp).clickable { model.selectProfile(p.id) }, horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
              modifier = Modifier
                .size(54.dp)
                .border(if (isSelected) 2.dp else 0.dp, if (isSelected) AuraTheme.colors.auraCyanGlow else Color.Transparent, CircleShape)
                .padding(2.dp),
              contentAlignment = Alignment.TopStart
            ) {
              AsyncImage(
                model = p.avatar?.takeIf { it.isNotBlank() } ?: "https://v3-cinemeta.strem.io/logo.png",
                contentDescription = p.name,
                modifier = Modifier.fillMaxSize().clip(CircleShape).background(AuraTheme.colors.surfaceLayer2),
                contentScale = ContentScale.Crop
              )
            }
            Spacer(Modifier.height(8.dp))
            Text(p.name, color = if (isSelected) AuraTheme.colors.auraCyanGlow else Color.White, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)
          }
        }
        // The add tile shows only while there are fewer than five profiles: with 4 it appears, and
        // with 5 it is hidden.
        if (uiState.profiles.size < 5) {
          Column(modifier = Modifier.width(64.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The circle is 50dp to match the tile images. Resetting the name and avatar before
            // opening drops any draft left from a dismissed dialog.
            Box(modifier = Modifier.size(50.dp).clip(CircleShape).background(AuraTheme.colors.surfaceLayer2).clickable { name=""; avatar=AvatarRepository.defaultAvatar; showCreate=true }, contentAlignment = Alignment.Center) {
              Text("+", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(8.dp))
            Text("Add", color = Color.Gray, fontSize = 12.sp, maxLines = 1)
          }
        }
      }

      // The weighted spacer takes all leftover height in the full-size Column, pushing the two
      // buttons to the bottom; with many wrapped tiles it shrinks to nothing.
      Spacer(Modifier.weight(1f))
      AuraButton(onDone, modifier = Modifier.fillMaxWidth().height(56.dp), color = AuraTheme.colors.auraPurple) { Icon(Icons.Default.FlightTakeoff, null); Spacer(Modifier.width(8.dp)); Text("DONE") }
      Spacer(Modifier.height(16.dp))
      // Logout is called on the view model before onBack navigates away.
      AuraButton({ model.logout(); onBack() }, modifier = Modifier.fillMaxWidth().height(56.dp), color = Color.Transparent, borderColor = AuraTheme.colors.statusRed) { Icon(Icons.AutoMirrored.Filled.Logout, null); Spacer(Modifier.width(8.dp)); Text("LOGOUT") }
    }
  }
}

/**
 * The label has weight(1f), so it takes the remaining width and pushes the value to the row's end.
 * The value is white unless valueColor is given.
 */
@Composable
private fun AccountStatusRow(icon: ImageVector, label: String, value: String, iconColor: Color, valueColor: Color = Color.White) {
  Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
    Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = iconColor)
    Spacer(Modifier.width(16.dp))
    Text(label, modifier = Modifier.weight(1f), color = AuraTheme.colors.textSecondary)
    Text(value, color = valueColor, fontWeight = FontWeight.Bold)
  }
}

/**
 * Fixed small black-weight caption text with no colour set, so it uses the ambient content colour.
 */
@Composable
private fun PersonaNameLabel() {
    Text("PERSONA NAME", fontSize = 10.sp, fontWeight = FontWeight.Black)
}

/**
 * The RowScope receiver makes this callable only inside a Row-based content slot; it renders fixed
 * label text.
 */
@Composable
private fun RowScope.CreateIdentityButtonContent() {
    Text("CREATE IDENTITY", fontWeight = FontWeight.Black)
}

/**
 * A white close icon with no content description.
 */
@Composable
private fun CloseButtonIcon() {
    Icon(Icons.Default.Close, null, tint = Color.White)
}

/**
 * Fixed title text with wide 4sp letter spacing.
 */
@Composable
private fun AccountTitle() {
    Text("ACCOUNT", fontWeight = FontWeight.Black, letterSpacing = 4.sp)
}

@Composable
private fun CloseDialogIcon() {
    Icon(Icons.Default.Close, null, tint = Color.White)
}

@Composable
private fun BackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
}

/**
 * Fixed label text for a row-based button slot.
 */
@Composable
private fun RowScope.ManageDebridButtonContent() {
    Text("MANAGE DEBRID SERVICES", fontWeight = FontWeight.Black)
}

/**
 * Draws its own 1dp red rounded border filling the available space, with the label centred inside
 * it.
 */
@Composable
private fun RowScope.SignOutButtonContent() {
    Box(Modifier.border(1.dp, AuraTheme.colors.statusRed, RoundedCornerShape(20.dp)).fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("SIGN OUT", fontWeight = FontWeight.Black)
    }
}
