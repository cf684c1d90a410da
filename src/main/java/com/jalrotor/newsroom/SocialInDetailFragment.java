/*
 * Shows the share options for one Post, read from the "data" argument, and wires four rows
 * (WhatsApp, email, Facebook, Twitter) to send it. onCreateView inflates the layout, and setEvent
 * then attaches a click handler to each row. The WhatsApp, Facebook and Twitter handlers first
 * check with isPackageExisted that the app's package is installed and show a toast if it is not.
 * WhatsApp and email send the post's video URL when it is non-empty and its link otherwise;
 * Facebook and Twitter always send the link. onResume gives the root view a fixed height of 19dp
 * each time the fragment resumes.
 */
package com.jalrotor.newsroom;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrotor.Model.Post;
import com.jalrotor.Utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import my.newsroom.gy.R;

public class SocialInDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String type;
    private Post post;
    private ProgressDialog progressDialog;

    private OnFragmentInteractionListener mListener;

    public SocialInDetailFragment() {
        // Required empty public constructor
    }


    public static SocialFragment newInstance(String param1, String param2) {
        SocialFragment fragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The click handlers dereference post, so the caller's arguments must include a Post
            // under "data".
            post = (Post) getArguments().getSerializable("data");
            type = getArguments().getString("item_type");
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private View viv;

    @Override
    public void onResume() {
        super.onResume();
        // Full width and 19dp high, converted to pixels by UiUtils.dpToPx; these are
        // RelativeLayout params, which the root's parent must accept.
        viv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(19)));
    }


    public static boolean isPackageExisted(Context c, String targetPackage) {
        // Looks the package up with GET_META_DATA; NameNotFoundException means it is not
        // installed, so the method returns false, and any successful lookup returns true.
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Opens a chooser with a text/plain ACTION_SEND intent and FLAG_ACTIVITY_NEW_TASK set on the
     * chooser.
     */
    private void doShareLink(String text, String link) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Choosen");
        // On Lollipop and later, most apps get "text link", while EXTRA_REPLACEMENT_EXTRAS
        // replaces the extras for com.facebook.katana only; older versions send the link alone to
        // every app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + " " + link);
            // Facebook only accepts a bare link, so give it its own extras
            Bundle facebookBundle = new Bundle();
            facebookBundle.putString(Intent.EXTRA_TEXT, link);
            Bundle appsBundle = new Bundle();
            appsBundle.putBundle("com.facebook.katana", facebookBundle);
            chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, appsBundle);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        }
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    public void setEvent() {
        // Maps each short app key to its package name; the install checks and setPackage calls in
        // the handlers below share this map.
        final Map<String, String> packageApp = new HashMap<>();
        packageApp.put("facebook", "com.facebook.katana");
        packageApp.put("twitter", "com.twitter.android");
        packageApp.put("whatsapp", "com.whatsapp");
        View rl_whatapp = viv.findViewById(R.id.rl_whatapp);
        rl_whatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed at the end of the handler whichever branch runs.
                progressDialog = UiUtils.showProcessDialog(getActivity(), "Loading...");
                boolean hasPackage = isPackageExisted(getContext(), packageApp.get("whatsapp"));
                if (!hasPackage)
                    Toast.makeText(getContext(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                else {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage(packageApp.get("whatsapp"));
                    // Picks the content to share: for example, an empty video_url and a non-empty
                    // link send the link. When both are empty, no EXTRA_TEXT is added.
                    if (post.getVideo_url() == null || post.getVideo_url().isEmpty()) {
                        if (post.getLink() != null && !post.getLink().isEmpty()) {
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, post.getLink());
                            progressDialog.dismiss();
                        }
                    } else {
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, post.getVideo_url());
                        progressDialog.dismiss();
                    }
                    try {
                        // The package is fixed, but a chooser still wraps the intent; if no
                        // activity can handle it, ActivityNotFoundException is caught and reported
                        // with a toast.
                        startActivity(Intent.createChooser(whatsappIntent, "Share using"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getContext(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                }
                progressDialog.dismiss();
            }
        });

        View rl_email = viv.findViewById(R.id.rl_email);
        rl_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = UiUtils.showProcessDialog(getActivity(),
                        "Loading...");
                Uri myUri = Uri.parse("mailto:");
                // ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps; the
                // subject is "News Room: " followed by the post title.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, myUri);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "News Room: " + post.getTitle());
                String strBody = "";
                // The body is "title: \n" followed by the video URL if there is one, or else the
                // link; when both are empty, only the subject is set.
                if (post.getVideo_url() == null || post.getVideo_url().isEmpty()) {
                    if (post.getLink() != null && !post.getLink().isEmpty()) {
                        strBody = post.getTitle() + ": \n" + post.getLink();
                        emailIntent.putExtra(Intent.EXTRA_TEXT, strBody);
                        progressDialog.dismiss();
                    }
                } else {
                    strBody = post.getTitle() + ": \n" + post.getVideo_url();
                    emailIntent.putExtra(Intent.EXTRA_TEXT, strBody);
                    progressDialog.dismiss();
                }
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "Email have not been installed.", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            }
        });


        View rl_facebook = viv.findViewById(R.id.rl_facebook);
        rl_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike WhatsApp and email, this handler sends the link even when a video URL
                // exists, and it shows no progress dialog.
                boolean hasPackage = isPackageExisted(getContext(), packageApp.get("facebook"));
                if (!hasPackage)
                    Toast.makeText(getContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, post.getLink());
                    sharingIntent.setType("text/plain");
                    sharingIntent.setPackage(packageApp.get("facebook"));
                    startActivity(sharingIntent);
                }
            }
        });

        View rl_twitter = viv.findViewById(R.id.rl_twitter);
        rl_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the Facebook handler, with the Twitter package.
                boolean hasPackage = isPackageExisted(getContext(), packageApp.get("twitter"));
                if (!hasPackage)
                    Toast.makeText(getContext(), "Twitter have not been installed.", Toast.LENGTH_LONG).show();
                else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, post.getLink());
                    sharingIntent.setType("text/plain");
                    sharingIntent.setPackage(packageApp.get("twitter"));
                    startActivity(sharingIntent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viv = inflater.inflate(R.layout.fragment_social_in_detail, container, false);
        // Runs after inflation because each handler finds its row inside viv.
        setEvent();
        return viv;
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while mListener is null, and onDetach sets it back to null.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
