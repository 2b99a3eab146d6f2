/*
 * Holds the admin screen's fixed pieces of UI: the title, icons, button contents, list headers,
 * text field labels and a badge. Each is built once, when the object is first loaded, and reused
 * on every composition. Slots with no receiver come from composableLambdaInstance and are used as
 * two-argument (Composer, Int) functions. Slots that run inside a RowScope or LazyItemScope go
 * through scopedLambdaInstance, which wraps the lambda in a keyed instance and returns a
 * three-argument function. Theme colors are read inside each lambda, so they are looked up each
 * time the slot is composed.
 */
@file:Suppress(
    "NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "ReplaceManualRangeWithIndicesCalls",
    "PrivatePropertyName", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "IncorrectFormatting", "UNCHECKED_CAST"
)

package com.normemex.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SettingsBackupRestore
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme

/**
 * Every field is a distinct instance under its own integer key, and false marks it as untracked.
 * Two fields with identical content still need separate keys and separate instances.
 */
public object ComposableSingletonsAdminScreenKt {
  /**
   * Bold-black title in the theme's primary text color, with the same tint the back icon uses.
   */
  internal val systemConsoleTitle: Function2<Composer, Int, Unit> =
      composableLambdaInstance(810825901, false) @Composable {
        Text(text = "System Console", color = AuraTheme.colors.textPrimary, fontWeight =
            FontWeight.Black)
      } as Function2<Composer, Int, Unit>

  /**
   * This icon carries a content description because it is the only visible cue for leaving the
   * screen.
   */
  internal val backIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(545093422, false) @Composable {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint =
            AuraTheme.colors.textPrimary)
      } as Function2<Composer, Int, Unit>

  internal val refreshIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(468622783, false) @Composable {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = "Refresh", tint =
            AuraTheme.colors.auraPurpleLight)
      } as Function2<Composer, Int, Unit>

  /**
   * Button content runs in RowScope, so it uses scopedLambdaInstance rather than a direct cast.
   * That helper casts the block to ComposableLambda and returns a lambda that forwards scope,
   * composer and changed to a keyed instance.
   */
  internal val syncRepoButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-711463974) @Composable { _: RowScope ->
        Icon(imageVector = Icons.Default.Sync, contentDescription = null)
        // The 8.dp gap separates the icon from the label in this button and in each
        // icon-plus-label button below.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Sync Repo")
      } as Function3<RowScope, Composer, Int, Unit>

  internal val repairLogosButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-1323877231) @Composable { _: RowScope ->
        Icon(imageVector = Icons.Default.Image, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Repair Logos")
      } as Function3<RowScope, Composer, Int, Unit>

  internal val addNewButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-1912811758) @Composable { _: RowScope ->
        Icon(imageVector = Icons.Default.Add, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Add New")
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Header slot for a lazy list item. The 4.dp gap sits between title and subtitle, and the 16.dp
   * gap below pushes the first entry away from the header, so the block adds 20.dp of spacing in
   * total.
   */
  internal val ecosystemServicesHeader: Function3<LazyItemScope, Composer, Int, Unit> =
      scopedLambdaInstance(-1369504156) @Composable { _: LazyItemScope ->
        Text(text = "Ecosystem Services", color = Color.White, fontSize = 20.sp, fontWeight =
            FontWeight.Black)
        Spacer(modifier = Modifier.height(4.dp))
        // White is used for the title and gray for the subtitle; both are fixed colors rather than
        // theme colors.
        Text(text =
            "Granular control over Aura media and metadata providers. Changes sync across all client devices."
            , color = Color.Gray, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(16.dp))
      } as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Unlike the services header, this one opens with a 20.dp spacer. That sets it apart from the
   * list items above it, and it closes with 12.dp instead of 16.dp.
   */
  internal val globalSyncAndMasterNodesHeader: Function3<LazyItemScope, Composer, Int, Unit> =
      scopedLambdaInstance(-807126116) @Composable { _: LazyItemScope ->
        Spacer(modifier = Modifier.height(20.dp))
        Text(text = "Global Sync & Master Nodes", color = Color.White, fontSize = 18.sp, fontWeight =
            FontWeight.Black)
        Spacer(modifier = Modifier.height(4.dp))
        Text(text =
            "Simkl, Trakt, and TMDB master node synchronization status.", color = Color.Gray,
            fontSize = 12.sp)
        Spacer(modifier = Modifier.height(12.dp))
      } as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * The Add icon appears here as well as in addNewButtonContent, each under its own key.
   */
  internal val snapshotButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-2032081865) @Composable { _: RowScope ->
        Icon(imageVector = Icons.Default.Add, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Snapshot")
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Uses the Build icon with the same 8.dp gap layout as the other icon-plus-label buttons.
   */
  internal val optimizeButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(1650472174) @Composable { _: RowScope ->
        Icon(imageVector = Icons.Default.Build, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Optimize")
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * The status-red tint marks this as a destructive action, and its description is the only text
   * shown for it.
   */
  internal val clearRemoteIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-141307551, false) @Composable {
        Icon(imageVector = Icons.Default.DeleteSweep, contentDescription = "Clear Remote", tint =
            AuraTheme.colors.statusRed)
      } as Function2<Composer, Int, Unit>

  /**
   * A null contentDescription means accessibility services treat the icon as decorative. This
   * holds for each icon below that passes null.
   */
  internal val healthAndSafetyIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-155163089, false) @Composable {
        Icon(imageVector = Icons.Default.HealthAndSafety, contentDescription = null, tint =
            AuraTheme.colors.auraPurpleLight)
      } as Function2<Composer, Int, Unit>

  internal val editIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(279337560, false) @Composable {
        Icon(imageVector = Icons.Default.Edit, contentDescription = null, tint =
            AuraTheme.colors.auraCyanGlow)
      } as Function2<Composer, Int, Unit>

  /**
   * This has the same content as secondDeleteIcon, but the keys differ, so each call site gets its
   * own instance.
   */
  internal val firstDeleteIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-205607689, false) @Composable {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null, tint =
            AuraTheme.colors.statusRed)
      } as Function2<Composer, Int, Unit>

  /**
   * The amber tint and a description set the profile reset apart from the red delete actions.
   */
  internal val resetProfileIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1162444748, false) @Composable {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = "Reset Profile", tint =
            AuraTheme.colors.statusAmber)
      } as Function2<Composer, Int, Unit>

  /**
   * The green tint pairs this restore icon with the red delete icons around it.
   */
  internal val settingsBackupRestoreIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1026277133, false) @Composable {
        Icon(imageVector = Icons.Default.SettingsBackupRestore, contentDescription = null, tint =
            AuraTheme.colors.statusGreen)
      } as Function2<Composer, Int, Unit>

  internal val secondDeleteIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1361359260, false) @Composable {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null, tint =
            AuraTheme.colors.statusRed)
      } as Function2<Composer, Int, Unit>

  /**
   * Button content with only a label and no receiver-specific layout, so the RowScope parameter is
   * ignored.
   */
  internal val saveConfigurationButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(732711045) @Composable { _: RowScope ->
        Text(text = "Save Configuration")
      } as Function3<RowScope, Composer, Int, Unit>

  internal val saveButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-2049771556) @Composable { _: RowScope ->
        Text(text = "Save")
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * The Save and Cancel content slots have no icon, unlike the action buttons above.
   */
  internal val cancelButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(789433963) @Composable { _: RowScope ->
        Text(text = "Cancel")
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * This label and those below are field labels with plain Text and no styling, so they pick up
   * whatever style the field supplies.
   */
  internal val nameLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(802174849, false) @Composable {
        Text(text = "Name")
      } as Function2<Composer, Int, Unit>

  internal val stremioManifestUrlLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1150670472, false) @Composable {
        // The label text itself states which manifest format is expected in this field.
        Text(text = "Manifest URL (Stremio)")
      } as Function2<Composer, Int, Unit>

  internal val logoUrlLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(12910713, false) @Composable {
        Text(text = "Logo URL")
      } as Function2<Composer, Int, Unit>

  internal val versionLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1176491898, false) @Composable {
        Text(text = "Version")
      } as Function2<Composer, Int, Unit>

  internal val descriptionLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1954894213, false) @Composable {
        Text(text = "Description")
      } as Function2<Composer, Int, Unit>

  /**
   * Both JSON labels name the format the field expects, and the field's content is not checked
   * here.
   */
  internal val configSchemaJsonLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-791313028, false) @Composable {
        Text(text = "Config Schema (JSON)")
      } as Function2<Composer, Int, Unit>

  internal val defaultSettingsJsonLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(372268157, false) @Composable {
        Text(text = "Default Settings (JSON)")
      } as Function2<Composer, Int, Unit>

  internal val leaderBadge: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1248005829, false) @Composable {
        // Compact badge with 4.dp by 1.dp padding, 9.sp text and a hard-coded light-violet color
        // rather than a theme color.
        Text(text = "LEADER", modifier =
            Modifier.padding(horizontal = 4.dp, vertical = 1.dp), color = Color(0xFFC4B5FD), fontSize
            = 9.sp, fontWeight = FontWeight.Black)
      } as Function2<Composer, Int, Unit>
}
