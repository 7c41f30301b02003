package com.mivorio.dev637672.app711622;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(f_2 builder)
    {
        // Prefer 32-bit ARGB_8888 decoding, keeping alpha and full color depth.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
