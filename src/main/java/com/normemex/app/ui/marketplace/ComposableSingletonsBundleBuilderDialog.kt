/*
 * Provides fixed Compose content for a text label, a placeholder and two button bodies. Each is
 * created once as a property of a single object, so every caller gets the same lambda instance.
 * None reads outside state, so the order of use does not matter.
 */
package com.normemex.app.ui.marketplace

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shared capture-free composable lambdas used by the bundle builder dialog.
 */
internal object ComposableSingletonsBundleBuilderDialog {

	val bundleNameLabel: @Composable () -> Unit = @Composable {
		Text("BUNDLE NAME")
	}

	val stackNamePlaceholder: @Composable () -> Unit = @Composable {
		Text("Stack Name")
	}

	/**
	 * The RowScope receiver lets this fill a button's row content. The null description marks the
	 * 18 dp icon as decorative, since the text beside it names the action.
	 */
	val generateLinkButtonContent: @Composable RowScope.() -> Unit = {
		Icon(
			imageVector = Icons.Rounded.Share,
			contentDescription = null,
			modifier = Modifier.size(18.dp)
		)
		Spacer(modifier = Modifier.width(8.dp))
		Text("GENERATE LINK", fontWeight = FontWeight.Black)
	}

	/**
	 * Uses the same RowScope shape as the link button, so it fits the same kind of slot.
	 */
	val doneButtonContent: @Composable RowScope.() -> Unit = {
		Text("DONE", fontWeight = FontWeight.Black)
	}

}
