/*
 * Client-only helper that builds a fresh ClassSelectScreen and passes it to m_91152_ on the object
 * that Minecraft.m_91087_() returns.
 */
package com.lanvitia.network.packet;

import com.lanvitia.gui.ClassSelectScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClassSelectClientOpener {
    public static void open() {
        Minecraft.m_91087_().m_91152_(new ClassSelectScreen());
    }
}
