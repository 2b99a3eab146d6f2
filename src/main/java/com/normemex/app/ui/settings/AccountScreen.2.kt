package com.normemex.app.ui.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme

@Composable
private fun PersonaNameLabel() {
    Text("PERSONA NAME", fontSize = 10.sp, fontWeight = FontWeight.Black)
}

@Composable
private fun RowScope.CreateIdentityButtonContent() {
    Text("CREATE IDENTITY", fontWeight = FontWeight.Black)
}

/**
 * With a null description, accessibility services do not announce this icon.
 */
@Composable
private fun CloseButtonIcon() {
    Icon(Icons.Default.Close, null, tint = Color.White)
}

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

@Composable
private fun RowScope.ManageDebridButtonContent() {
    Text("MANAGE DEBRID SERVICES", fontWeight = FontWeight.Black)
}

/**
 * Only callable inside a Row, such as a Button content lambda. fillMaxSize stretches the Box over
 * that whole content area, so the red border outlines the area rather than hugging the text.
 */
@Composable
private fun RowScope.SignOutButtonContent() {
    // The border modifier sits outside fillMaxSize, so it is drawn at the filled size. Centre
    // alignment keeps the label in the middle.
    Box(Modifier.border(1.dp, AuraTheme.colors.statusRed, RoundedCornerShape(20.dp)).fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("SIGN OUT", fontWeight = FontWeight.Black)
    }
}
