/*
 * Shows a dialog where the user names a bundle of selected addons, asks for a share link, and
 * copies that link. The content is chosen by generatedLink. While it is null, the dialog shows a
 * name field and a generate button that passes the current name to onGenerate. Once the caller
 * passes a non-null link, the dialog shows that link with a copy button and a done button instead.
 * The dialog never stores a link itself, so the switch happens only when the caller recomposes it
 * with generatedLink set after onGenerate. Local state holds only the typed name and whether the
 * link has been copied.
 */
package com.normemex.app.ui.marketplace

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.normemex.app.ui.components.AuraButton
import com.normemex.app.ui.components.AuraGlassCard
import com.normemex.app.ui.components.AuraOutlinedButton
import com.normemex.app.ui.components.AuraTextField
import com.normemex.app.ui.theme.AuraTheme

@Composable
fun BundleBuilderDialog(
    onDismiss: () -> Unit,
    onGenerate: (bundleName: String) -> Unit,
    generatedLink: String? = null,
    addonCount: Int
) {
    // Starts with a default name and survives recomposition, but resets if the dialog leaves
    // composition. The text is not checked here, so an empty or blank name reaches onGenerate as
    // typed.
    var bundleName by remember { mutableStateOf("My Aura Stack") }
    val clipboardManager = LocalClipboardManager.current
    // Only ever set to true and never reset here, so the copy button keeps its copied look until
    // the dialog leaves composition.
    var copied by remember { mutableStateOf(false) }

    // onDismiss is also wired to the DONE and CLOSE/CANCEL buttons, so every way out of the dialog
    // calls the same callback.
    Dialog(onDismissRequest = onDismiss) {
        AuraGlassCard(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            shape = RoundedCornerShape(24.dp)
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "BUNDLE BUILDER",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp
                )
                
                Spacer(modifier = Modifier.height(8.dp))
                
                // Builds the label from the caller's count, so 3 renders as "3 ADDONS SELECTED".
                // The count is only displayed and is not passed to onGenerate.
                Text(
                    text = "$addonCount ADDONS SELECTED",
                    color = AuraTheme.colors.auraCyanGlow,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The phase comes entirely from the parameter. After onGenerate, this branch stays
                // on the form until the caller supplies the link.
                if (generatedLink == null) {
                    AuraTextField(
                        value = bundleName,
                        onValueChange = { bundleName = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("BUNDLE NAME") },
                        placeholder = { Text("Enter a bundle name") }
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    // Sends the name as it stands at click time. The button stays enabled, so each
                    // press calls onGenerate again.
                    AuraButton(
                        onClick = { onGenerate(bundleName) },
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = AuraTheme.colors.auraCyanGlow
                    ) {
                        Text(
                            text = "GENERATE BUNDLE LINK",
                            fontWeight = FontWeight.Black
                        )
                    }
                } else {
                    Text(
                        text = "LINK GENERATED",
                        color = AuraTheme.colors.statusGreen,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    
                    Spacer(modifier = Modifier.height(12.dp))
                    
                    AuraGlassCard(
                        modifier = Modifier.fillMaxWidth().height(80.dp)
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize().padding(12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // generatedLink is a function parameter, so it is smart-cast to a
                            // non-null String inside this else branch. maxLines limits only what
                            // is shown: a link longer than three lines is cut off on screen, but
                            // the copy action still uses the full string.
                            Text(
                                text = generatedLink,
                                fontSize = 10.sp,
                                color = Color.White.copy(alpha = 0.4f),
                                textAlign = TextAlign.Center,
                                maxLines = 3
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Copies the whole link as an AnnotatedString through the composition's
                    // clipboard manager. It then flips copied, which recolors this button, swaps
                    // its icon to a check and changes its label in one recomposition.
                    AuraButton(
                        onClick = {
                            clipboardManager.setText(AnnotatedString(generatedLink))
                            copied = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = if (copied) AuraTheme.colors.statusGreen else AuraTheme.colors.auraCyanGlow
                    ) {
                        Icon(
                            imageVector = if (copied) Icons.Rounded.Check else Icons.Rounded.ContentCopy,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = if (copied) "COPIED TO CLIPBOARD!" else "COPY BUNDLE LINK",
                            fontWeight = FontWeight.Black
                        )
                    }
                    
                    Spacer(modifier = Modifier.height(8.dp))

                    // Has the same effect as the CLOSE button below. It is offered only once a
                    // link exists.
                    AuraOutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "DONE")
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Shown in both phases with the same action. Only the label changes: "CANCEL"
                // before a link exists and "CLOSE" after.
                TextButton(onClick = onDismiss) {
                    Text(
                        text = if (generatedLink != null) "CLOSE" else "CANCEL",
                        color = Color.White.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}
